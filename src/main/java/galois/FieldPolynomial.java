/*
 * Polynomial whose coefficients sit in an int array, highest degree first. Multiplication of
 * coefficients goes to GaloisField.multiply, and addition is XOR. The constructor strips leading
 * zeros, so the first coefficient is non-zero except in the zero polynomial, which is stored as
 * {0}; degree, isZero and coefficient all rely on that. Operations return new polynomials, this
 * one unchanged, or field.zero.
 */
package galois;

/** Polynomial over a GaloisField; coefficients run from the highest degree to the constant. */
public final class FieldPolynomial {

    private final GaloisField field;
    private final int[] coefficients;

    public FieldPolynomial(GaloisField field, int[] coefficients) {
        // An empty array has no constant term, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // For example, {0, 0, 3, 1} is stored as {3, 1} with degree 1, and all zeros collapse to
        // {0}.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // Without leading zeros the given array is kept as it is, not copied.
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This works because leading zeros were stripped: only {0} starts with zero.
        return coefficients[0] == 0;
    }

    public int coefficient(int degree) {
        // Degree counts from the end: for {3, 1}, coefficient(0) is 1 and coefficient(1) is 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        // At zero only the constant term remains.
        if (a == 0) {
            return coefficient(0);
        }
        int result = 0;
        // At one every power is one, so the value is the XOR of all coefficients.
        if (a == 1) {
            for (int c : coefficients) {
                result ^= c;
            }
            return result;
        }
        // Horner's rule from the highest coefficient: for {3, 1} at a, the result is multiply(a,
        // 3) XOR 1.
        result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public FieldPolynomial addOrSubtract(FieldPolynomial other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        // The swap makes larger the longer array; the shorter one is aligned with its constant
        // term at the end.
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // Higher terms that the shorter polynomial lacks are copied unchanged.
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            // XOR serves as both addition and subtraction, so equal terms cancel, and the
            // constructor strips any new leading zeros.
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new FieldPolynomial(field, sum);
    }

    public FieldPolynomial multiply(FieldPolynomial other) {
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] a = coefficients;
        int[] b = other.coefficients;
        // Degrees add, so lengths m and n give m + n - 1 coefficients.
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // Each cross term lands at index i + j because both arrays run highest degree
                // first, and the terms are summed with XOR.
                product[i + j] ^= field.multiply(a[i], b[j]);
            }
        }
        return new FieldPolynomial(field, product);
    }

    public FieldPolynomial multiplyScalar(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            // Multiplying by one returns this same object.
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new FieldPolynomial(field, product);
    }

    public FieldPolynomial multiplyByMonomial(int degree, int coefficient) {
        // A negative degree is rejected.
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zero;
        }
        // The extra slots at the end stay zero, which shifts every term up by degree. For example,
        // {3, 1} at degree 2 with coefficient c gives {3·c, 1·c, 0, 0}, using field products.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new FieldPolynomial(field, product);
    }
}
