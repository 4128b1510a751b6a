/*
 * Looks up the layout's three child views by id and keeps them as fields beside the FrameLayout
 * root. Both inflate overloads end in bind, where the ids are checked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zennenix.sdk.core.R;

/**
 * View binding for res/layout/activity_view_collection.xml: the pager and its two arrows.
 */
public final class ActivityViewCollectionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView previousArrow;

  private ActivityViewCollectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView nextArrow,
      @NonNull ViewPager pager, @NonNull ImageView previousArrow) {
    this.rootView = rootView;
    this.nextArrow = nextArrow;
    this.pager = pager;
    this.previousArrow = previousArrow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so root is always the inflated layout
    // and never the parent, which is what bind casts.
    View root = inflater.inflate(R.layout.activity_view_collection, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null; the one-argument inflate passes null
      // together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first id that the view does not hold.
   */
  @NonNull
  public static ActivityViewCollectionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the return while id still holds the id it
    // missed. For example, a layout without R.id.pager leaves id = R.id.pager, and the exception
    // names it.
    missingId: {
      id = R.id.nextArrow;
      ImageView nextArrow = rootView.findViewById(id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.previousArrow;
      ImageView previousArrow = rootView.findViewById(id);
      if (previousArrow == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityViewCollectionBinding((FrameLayout) rootView, nextArrow, pager, previousArrow);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
