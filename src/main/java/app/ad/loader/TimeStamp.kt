package app.ad.loader

import StringTable.StringDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object TimeStamp {
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))

    @JvmStatic
    fun currentTimestamp(): String {
        return LocalDateTime.now().format(formatter)
    }
}
