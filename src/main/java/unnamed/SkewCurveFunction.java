/*
 * Easing curve built from two rational pieces that meet at the pivot. It passes through (0,0),
 * (pivot,pivot) and (1,1), and skew 1 gives a straight line.
 */
package unnamed;

public class SkewCurveFunction extends EasingFunction {
    double skew; // skew factor
    double pivot; // pivot point where the two curve halves meet

    /**
     * Reads skew between '(' and the first comma, and pivot up to the next comma, so a comma must
     * follow pivot; "f(2, 0.5, 0)" gives skew 2 and pivot 0.5.
     */
    SkewCurveFunction(String configuration){
        definition = configuration;
        int start = configuration.indexOf('(');
        int end = configuration.indexOf(',', start);

        skew = Double.parseDouble(configuration.substring(start + 1,end).trim());

        start = end + 1;
        end = configuration.indexOf(',', start);
        pivot = Double.parseDouble(configuration.substring(start, end).trim());
    }

    /**
     * Closed-form derivative of curve; at x=0 it equals 1/skew.
     */
    private double slope(double x){
        return (x < pivot ? (skew*pivot*pivot)/(((pivot-x)*skew+x)*(skew*(pivot-x)+x)) :
                ((pivot-1.0)*skew*(pivot-1.0))/((-skew*(pivot-x)-x+1.0)*(-skew*(pivot-x)-x+1.0)));
    }
    /**
     * With skew 2 and pivot 0.5, x=0.25 gives 0.125/0.75, about 0.167.
     */
    private double curve(double x){
        return (x < pivot ? (pivot*x)/(x+skew*(pivot-x)) : ((1.0-pivot)*(x-1.0))/(1.0-x-skew*(pivot-x)) + 1.0);
    }


    @Override
    public double value(double x) {
        return curve(x);
    }

    @Override
    public double derivative(double x) {
        return slope(x);
    }
}
