/*
 * Abstract HookSet subclass with no members of its own, extended by both the screen tinter and the
 * status bar tinter.
 */
package unnamed;

public abstract class HookBase extends HookSet {}
