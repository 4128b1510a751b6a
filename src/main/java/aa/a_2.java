package aa;

import android.app.Application;

/**
 * The app's Application. Declares no members of its own; all behaviour is inherited unchanged.
 */
public class a_2 extends Application {
}
