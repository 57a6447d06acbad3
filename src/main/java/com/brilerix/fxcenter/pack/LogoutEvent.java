package com.brilerix.fxcenter.pack;

/**
 * The account was logged out on the SDK side; the game's logout callback receives it.
 */
public class LogoutEvent {
}
