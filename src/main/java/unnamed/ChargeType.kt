/*
 * Wraps one ktor HttpStatusCode picked by its one-based position in the library's list of all
 * status codes. The private constructor means callers get instances only from the numbered
 * factories in the companion.
 */
package unnamed

import io.ktor.http.HttpStatusCode

/**
 * A response's status, one of ktor's status codes; typeNN() is the NNth of
 * [HttpStatusCode.allStatusCodes], in the library's order.
 */
class ChargeType private constructor(val status: HttpStatusCode) {
    companion object {
        /**
         * Positions are one-based, so at(1) reads index 0. A number past the list's size makes the
         * list access throw IndexOutOfBoundsException.
         */
        private fun at(number: Int) = ChargeType(HttpStatusCode.allStatusCodes[number - 1])

        /**
         * The numbered factories cover positions 1 to 53 with none skipped, and each call reads
         * the library list again.
         */
        fun type01() = at(1)
        fun type02() = at(2)
        fun type03() = at(3)
        fun type04() = at(4)
        fun type05() = at(5)
        fun type06() = at(6)
        fun type07() = at(7)
        fun type08() = at(8)
        fun type09() = at(9)
        fun type10() = at(10)
        fun type11() = at(11)
        fun type12() = at(12)
        fun type13() = at(13)
        fun type14() = at(14)
        fun type15() = at(15)
        fun type16() = at(16)
        fun type17() = at(17)
        fun type18() = at(18)
        fun type19() = at(19)
        fun type20() = at(20)
        fun type21() = at(21)
        fun type22() = at(22)
        fun type23() = at(23)
        fun type24() = at(24)
        fun type25() = at(25)
        fun type26() = at(26)
        fun type27() = at(27)
        fun type28() = at(28)
        fun type29() = at(29)
        fun type30() = at(30)
        fun type31() = at(31)
        fun type32() = at(32)
        fun type33() = at(33)
        fun type34() = at(34)
        fun type35() = at(35)
        fun type36() = at(36)
        fun type37() = at(37)
        fun type38() = at(38)
        fun type39() = at(39)
        fun type40() = at(40)
        fun type41() = at(41)
        fun type42() = at(42)
        fun type43() = at(43)
        fun type44() = at(44)
        fun type45() = at(45)
        fun type46() = at(46)
        fun type47() = at(47)
        fun type48() = at(48)
        fun type49() = at(49)
        fun type50() = at(50)
        fun type51() = at(51)
        fun type52() = at(52)
        fun type53() = at(53)

        /** The status code that marks a service error (ServiceUnavailable, as isServiceError reads it). */
        fun targetStatusCode(): HttpStatusCode = HttpStatusCode.ServiceUnavailable
    }
}
