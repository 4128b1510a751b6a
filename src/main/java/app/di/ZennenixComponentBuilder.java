/*
 * Use builder(), then appComponent(...), then build(). appComponent throws a NullPointerException
 * on null and returns the builder, so the calls chain.
 */
package app.di;

import dagger.internal.Preconditions;

/**
 * Builds the ZennenixComponent over an AppComponent that is already built.
 */
public final class ZennenixComponentBuilder {
  private AppComponent appComponent;

  /**
   * Private, so builder() is the only way to get an instance.
   */
  private ZennenixComponentBuilder() {
  }

  public static ZennenixComponentBuilder builder() {
    return new ZennenixComponentBuilder();
  }

  public ZennenixComponentBuilder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public ZennenixComponent build() {
    return new ZennenixComponent(appComponent);
  }
}
