package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are final, but the map is kept as the same reference that was passed in, so later
 * changes to it show through getOther().
 */
@Keep
public final class ApplicationUser {
    private final String email;
    private final ApplicationUserGender gender;
    private final Map<String, String> other;
    private final String phoneNumber;
    private final String userId;
    private final Integer yearOfBirth;

    private ApplicationUser(String userId, ApplicationUserGender gender, Integer yearOfBirth, String email, String phoneNumber, Map<String, String> other) {
        this.userId = userId;
        this.gender = gender;
        this.yearOfBirth = yearOfBirth;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.other = other;
    }

    /**
     * The marker is ignored; this constructor only exposes the private one to Builder.
     */
    public ApplicationUser(String userId, ApplicationUserGender gender, Integer yearOfBirth, String email, String phoneNumber, Map other, DefaultConstructorMarker defaultConstructorMarker) {
        this(userId, gender, yearOfBirth, email, phoneNumber, other);
    }

    public final String getEmail() {
        return this.email;
    }

    public final ApplicationUserGender getGender() {
        return this.gender;
    }

    public final Map<String, String> getOther() {
        return this.other;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final Integer getYearOfBirth() {
        return this.yearOfBirth;
    }

    /**
     * Setters return this for chaining; calling one twice keeps the last value, and the builder
     * can be reused after build().
     */
    public static final class Builder {
        private String email;
        private ApplicationUserGender gender;
        private Map<String, String> other;
        private String phoneNumber;
        private String userId;
        private Integer yearOfBirth;

        /**
         * Any setter that was not called leaves its field null in the result, including
         * yearOfBirth.
         */
        public final ApplicationUser build() {
            return new ApplicationUser(this.userId, this.gender, this.yearOfBirth, this.email, this.phoneNumber, this.other, null);
        }

        public final Builder email(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
            return this;
        }

        public final Builder gender(ApplicationUserGender gender) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            this.gender = gender;
            return this;
        }

        public final Builder other(Map<String, String> other) {
            Intrinsics.checkNotNullParameter(other, "other");
            this.other = other;
            return this;
        }

        public final Builder phoneNumber(String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            this.phoneNumber = phoneNumber;
            return this;
        }

        public final Builder userId(String userId) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            this.userId = userId;
            return this;
        }

        /**
         * Takes a primitive int, so once set the stored Integer is non-null; no range check is
         * made.
         */
        public final Builder yearOfBirth(int yearOfBirth) {
            this.yearOfBirth = yearOfBirth;

            return this;
        }
    }
}
