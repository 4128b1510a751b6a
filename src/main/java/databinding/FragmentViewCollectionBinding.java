/*
 * The root ConstraintLayout also serves as componentContainer, so the only view looked up by id is
 * the loading ProgressBar. inflate builds the layout unattached and hands it to bind, which checks
 * that id or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennenix.sdk.core.R;

/**
 * View binding for res/layout/fragment_view_collection.xml: the component container, which is the
 * root, and its loading view.
 */
public final class FragmentViewCollectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout componentContainer;

  @NonNull
  public final ProgressBar loadingView;

  private FragmentViewCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout componentContainer, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as the inflated layout itself, the object bind casts
    // and stores.
    View root = inflater.inflate(R.layout.fragment_view_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first id that the view does not hold.
   */
  @NonNull
  public static FragmentViewCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, so no lookup can miss it; a root that is not a ConstraintLayout
      // fails this cast with a ClassCastException.
      ConstraintLayout componentContainer = (ConstraintLayout) rootView;

      // This is the only id checked, so it is the only name the exception below can carry.
      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView and componentContainer end up as the same object.
      return new FragmentViewCollectionBinding((ConstraintLayout) rootView, componentContainer, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
