/*
 * Abstract HookSet subtype that declares no members of its own.
 */
package unnamed;

public abstract class BaseHook extends HookSet {

}
