package com.calvetro.app;

import ba.d_2;

/**
 * Declares no members of its own; all behaviour is inherited unchanged.
 */
public class MainActivity extends d_2 {
}
