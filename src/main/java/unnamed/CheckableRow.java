package unnamed;

public interface CheckableRow {
    /**
     * Shows whether the row's app is checked (blacklisted).
     */
    void setChecked(boolean checked);
}
