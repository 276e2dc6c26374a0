package ad.control

object StringResolver {

    // -----------------------------
    // 解码得到的类型名称
    // -----------------------------

    val typeFour: String = StringTable.StringDecoder.decode("", "")

    val typeTwo: String = StringTable.StringDecoder.decode("", "")
    val typeThree: String = StringTable.StringDecoder.decode("", "")

    // 解码结果未被使用
    init {
        StringTable.StringDecoder.decode("", "")
    }

    val defaultType: String = StringTable.StringDecoder.decode("", "")

    val typeFive: String = StringTable.StringDecoder.decode("", "")
    val typeSix: String = StringTable.StringDecoder.decode("", "")

    // -----------------------------
    // 根据字符串返回事件 typeId
    // -----------------------------
    @JvmStatic fun typeIdOf(s: String): Int = when (s) {
        defaultType -> 1
        typeTwo -> 2
        typeThree -> 3
        typeFour -> 4
        typeFive -> 5
        typeSix -> 6
        else -> 0
    }

    // -----------------------------
    // 根据 typeId 返回字符串
    // -----------------------------
    fun typeNameOf(i: Int): String = when (i) {
        1 -> defaultType
        2 -> typeTwo
        3 -> typeThree
        4 -> typeFour
        5 -> typeFive
        6 -> typeSix
        else -> defaultType
    }
}
