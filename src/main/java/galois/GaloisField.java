/*
 * Builds a finite field of size elements as two tables: expTable holds successive powers of the
 * generator, and logTable maps each nonzero element back to its exponent. multiply and inverse
 * then only add or negate exponents modulo size - 1. monomial returns the shared zero for a zero
 * coefficient, whatever the degree.
 */
package galois;

/** Finite field GF(size) built from a primitive polynomial, as Reed-Solomon codes use it. */
public final class GaloisField {

    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x011D, 256, 0);

    public final int[] expTable;
    public final int[] logTable;
    public final FieldPolynomial zero;
    public final FieldPolynomial one;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // When doubling reaches size, the primitive polynomial is XORed in and the result is
            // masked. For 0x011D, 128 doubles to 256 and becomes 0x1D, so expTable[8] is 29.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new FieldPolynomial(this, new int[]{0});
        one = new FieldPolynomial(this, new int[]{1});
    }

    public FieldPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new FieldPolynomial(this, coefficients);
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // For inverse(2), the log is 1, so the result is expTable[254]. The exponents 1 + 254 =
        // 255 wrap to 0, and the product is 1.
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
