package app.base;

import screens.Screen;

/**
 * Abstract, so only concrete subclasses are created; it adds nothing to Screen.
 */
public abstract class BaseScreen extends Screen {
}
