package fendelor.coord;

/**
 * Biquadratic polynomial in x and y with 9 fixed coefficients.
 */
class Polynomial
{

    public Polynomial(double[] coefficients)
    {
        this.coefficients = coefficients;

    }

    /**
     * Evaluates polynomial vector A at points (x,y) thus resulting in a scalar.
     */
    public double evaluate(double x, double y)
    {
        // The coefficient order is 1, x, y, x², y², xy, x²y, xy², x²y². Fewer than 9 entries throw
        // ArrayIndexOutOfBoundsException. For example, {1,2,0,...} at x=3 gives 7.
        return coefficients[0] + coefficients[1] * x + coefficients[2] * y
                + coefficients[3] * x * x + coefficients[4] * y * y
                + coefficients[5] * x * y + coefficients[6] * x * x * y
                + coefficients[7] * x * y * y + coefficients[8] * x * x * y
                * y;
    }

    private double[] coefficients = null;
}
