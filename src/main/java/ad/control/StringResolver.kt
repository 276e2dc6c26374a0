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
    @JvmStatic fun typeIdOf(typeName: String): Int = when (typeName) {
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
    fun typeNameOf(typeId: Int): String = when (typeId) {
        1 -> defaultType
        2 -> typeTwo
        3 -> typeThree
        4 -> typeFour
        5 -> typeFive
        6 -> typeSix
        else -> defaultType
    }
}
