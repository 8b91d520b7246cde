/*
 * Converts between an Android 3x3 Matrix and a 16-float column-major 4x4 array, leaving the z row
 * and column out of the 2D matrix. Both functions need an array of at least 16 elements, and on
 * the 2D values each undoes the other.
 */
@file:JvmName("MatrixUtils")

package unnamed

import android.graphics.Matrix

/**
 * Sets [target] from the 4x4 column-major [array]; the first nine values of [array]
 * are restored afterwards.
 */
fun setTransposed(
    target: Matrix,
    array: FloatArray
) {
    // Every source slot is read before any write, because the destination indices 0–8 overlap the
    // source indices.
    val val0 = array[Matrix.MSCALE_X]
    val val1 = array[Matrix.MSKEW_X]
    val val2 = array[Matrix.MTRANS_X]
    val val3 = array[Matrix.MSKEW_Y]
    val val4 = array[Matrix.MSCALE_Y]
    val val5 = array[Matrix.MTRANS_Y]
    val val6 = array[Matrix.MPERSP_0]
    val val7 = array[Matrix.MPERSP_1]
    val val8 = array[Matrix.MPERSP_2]
    val val9 = array[12]
    val val10 = array[13]
    val val11 = array[15]

    // Each 4x4 entry (row r, column c) sits at index c*4+r, so transX comes from index 12 and
    // persp2 from index 15.
    array[Matrix.MSCALE_X] = val0
    array[Matrix.MSKEW_X] = val4
    array[Matrix.MTRANS_X] = val9
    array[Matrix.MSKEW_Y] = val1
    array[Matrix.MSCALE_Y] = val5
    array[Matrix.MTRANS_Y] = val10
    array[Matrix.MPERSP_0] = val3
    array[Matrix.MPERSP_1] = val7
    array[Matrix.MPERSP_2] = val11

    target.setValues(array)

    // This restores indices 0–8, so after the call the caller's array holds its original 4x4
    // contents.
    array[Matrix.MSCALE_X] = val0
    array[Matrix.MSKEW_X] = val1
    array[Matrix.MTRANS_X] = val2
    array[Matrix.MSKEW_Y] = val3
    array[Matrix.MSCALE_Y] = val4
    array[Matrix.MTRANS_Y] = val5
    array[Matrix.MPERSP_0] = val6
    array[Matrix.MPERSP_1] = val7
    array[Matrix.MPERSP_2] = val8
}

/**
 * Writes the values of [matrix] into [array] as a 4x4 column-major matrix.
 */
fun toFourByFour(
    array: FloatArray,
    matrix: Matrix
) {
    // getValues fills only indices 0–8; the layout below then rearranges them in place.
    matrix.getValues(array)

    val val0 = array[Matrix.MSCALE_X]
    val val1 = array[Matrix.MSKEW_X]
    val val2 = array[Matrix.MTRANS_X]
    val val3 = array[Matrix.MSKEW_Y]
    val val4 = array[Matrix.MSCALE_Y]
    val val5 = array[Matrix.MTRANS_Y]
    val val6 = array[Matrix.MPERSP_0]
    val val7 = array[Matrix.MPERSP_1]
    val val8 = array[Matrix.MPERSP_2]

    // z is set to identity. For example, a translate(10, 20) matrix yields array[12] = 10 and
    // array[13] = 20.
    array[0] = val0; array[1] = val3; array[2] = 0f;    array[3] = val6
    array[4] = val1; array[5] = val4; array[6] = 0f;    array[7] = val7
    array[8] = 0f;    array[9] = 0f;  array[10] = 1f;   array[11] = 0f
    array[12] = val2; array[13] = val5; array[14] = 0f; array[15] = val8
}
