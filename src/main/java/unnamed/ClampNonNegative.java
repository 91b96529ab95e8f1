/*
 * After-hook that replaces a negative Integer result of the hooked method with 0 and leaves zero
 * and positive results as they are.
 */
package unnamed;

final class ClampNonNegative extends ObservedHook {
    ClampNonNegative(WindowPermissionModule module) {
        super();
    }

    @Override
    protected final void afterHook(HookParam hookParam) {
        if((((Integer)hookParam.param.getResult())).intValue() < 0) {
            hookParam.setResult(Integer.valueOf(0));
        }
    }
}
