package unnamed;

public abstract class BaseHook extends HookModule2 {

}
