/*
 * Before the hooked method runs, this sets its result to the Integer 155.
 */
package unnamed;

/**
 * Makes the hooked method return 155.
 */
final class FixedValueHook extends ObservedHook {
    FixedValueHook(VersionCodeHook versionCodeHook) {
    }

    @Override
    protected final void beforeHook(HookParam param) {
        param.setResult(Integer.valueOf(155));
    }
}
