/*
 * Stand-in for a host framework interface that the Android 35 classes lack; the module names it
 * as a parameter type of a hooked input-method call.
 */
package com.android.internal.view;

/**
 * Empty here; the platform's AIDL interface declares methods.
 */
public interface IInputMethodClient {
}
