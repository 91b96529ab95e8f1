/*
 * Method hook with no callbacks of its own, so a hooked method runs unchanged.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

final class PassThroughHook extends XC_MethodHook {}
