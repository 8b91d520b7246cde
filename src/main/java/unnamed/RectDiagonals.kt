/*
 * Reads left, top, right, bottom and a flipped flag from an IntArray of at least five entries, and
 * pushes one diagonal onto a DiagonalStack.
 */
package unnamed

@JvmInline
value class RectDiagonals(val data: IntArray) {

	fun getLeft(): Int = data[0]
	fun getTop(): Int = data[1]
	fun getRight(): Int = data[2]
	fun getBottom(): Int = data[3]
	fun isFlipped(): Boolean = data[4] != 0

	fun diagonalLength(): Int {
		// Example: left 0, right 5, top 0, bottom 3 gives min(5, 3) = 3.
		val leftToRight = getRight() - getLeft()
		val topToBottom = getBottom() - getTop()
		return minOf(leftToRight,topToBottom)
	}

	private fun isNonSquare(): Boolean {
		val height = getBottom() - getTop()
		val width = getRight() - getLeft()
		return height != width
	}

	private fun isWide(): Boolean {
		val height = getBottom() - getTop()
		val width = getRight() - getLeft()
		return height > width
	}
	
	fun drawDiagonals(diagonals: DiagonalStack) {
		// 가로와 세로 길이가 다르면 한 칸 어긋난 위치에서 대각선을 시작한다
		if(isNonSquare()) {
			val length = diagonalLength()
			// Flipped rectangles keep the corner; otherwise the start moves down when height
			// exceeds width and right when it does not.
			if(isFlipped()) {
				diagonals.pushDiagonal(getLeft(),getTop(), length)
			} else {
				if(isWide()) {
					diagonals.pushDiagonal(getLeft(),getTop()+1,length)
				} else {
					diagonals.pushDiagonal(getLeft()+1,getTop(),length)
				}
			}
		} else {
			diagonals.pushDiagonal(getLeft(),getTop(),getRight()-getLeft())
		}
	}
}
