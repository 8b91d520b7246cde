/*
 * Extends the bar-line-scatter provider contract with three boolean queries and a bar data getter.
 */
package unnamed;

public interface BarDataProvider extends BarLineScatterDataProvider {

    boolean b();

    boolean c();

    boolean e();

    public BarData getBarData();
}
