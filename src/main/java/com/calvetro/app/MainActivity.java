package com.calvetro.app;

/**
 * Declares no members of its own; all behaviour is inherited unchanged.
 */
public class MainActivity extends BaseMainActivity {
}
