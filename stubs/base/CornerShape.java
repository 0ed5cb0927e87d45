// Stand-in for Material CornerTreatment (getCornerPath).
package base;

public abstract class CornerShape {
    public abstract void drawArc(flags.ArcPath path, float size, float stretch);
}
