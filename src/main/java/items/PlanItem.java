package items;

/** A plan kind offered by PlanActivity's spinner: its name and icon. */
public class PlanItem {
    public final String name;
    public final int iconRes;

    public PlanItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
