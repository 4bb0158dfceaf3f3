package prirevan;

import java.util.HashMap;

//モールス符号表

public class CodeTable {

    /**
     * Maps one input token to its keying string. In a value, S is a short element, L a long one,
     * ":" separates elements and "^" ends a character. There are no uppercase Latin keys, so
     * looking up "A" gets null from get; input must be lowercased first.
     */
    public final HashMap<String, String> table = new HashMap<>();

    /**
     * Several keys share one value (e, ヘ and へ are all "S^"; "=", "<bt>\n" and メ are all
     * "L:S:S:S:L^"). The map therefore cannot be inverted to decode received code without losing
     * which key was sent.
     */
    public CodeTable()
    {
        // Prosign keys include the trailing newline, so "<ar>\n" matches but "<ar>" alone gets
        // null.
        table.put("<hh>\n",   "S:S:S:S:S:S:S:S^");    //エラー訂正
        table.put("<va>\n",   "S:S:S:L:S:L^");    //通信終了
        table.put("<ar>\n",   "S:L:S:L:S^");
        table.put("<bt>\n",   "L:S:S:S:L^");
        table.put("<ホレ>\n", "L:S:S:L:L:L^");
        table.put("<レレ>\n", "L:L:L:L:L:L^");
        table.put("<ウウ>\n", "S:S:L:S:S:L^");
        table.put("<ラタ>\n", "S:S:S:L:S^");

        // Newline, space and full-width space all map to the same four separators with no "^"
        // terminator. They add spacing without ending a character.
        table.put("\n",  "::::");       //CR
        //欧文モールス符号
        table.put("a", "S:L^");         //A
        table.put("b", "L:S:S:S^");     //B
        table.put("c", "L:S:L:S^");     //C
        table.put("d", "L:S:S^");       //D
        table.put("e", "S^");           //E
        table.put("f", "S:S:L:S^");     //F
        table.put("g", "L:L:S^");       //G
        table.put("h", "S:S:S:S^");     //H
        table.put("i", "S:S^");         //I
        table.put("j", "S:L:L:L^");     //J
        table.put("k", "L:S:L^");     //K
        table.put("l", "S:L:S:S^");     //L
        table.put("m", "L:L^");     //M
        table.put("n", "L:S^");     //N
        table.put("o", "L:L:L^");     //O
        table.put("p", "S:L:L:S^");     //P
        table.put("q", "L:L:S:L^");     //Q
        table.put("r", "S:L:S^");       //R
        table.put("s", "S:S:S^");       //S
        table.put("t", "L^");       //T
        table.put("u", "S:S:L^");       //U
        table.put("v", "S:S:S:L^");     //V
        table.put("w", "S:L:L^");       //W
        table.put("x", "L:S:S:L^");     //X
        table.put("y", "L:S:L:L^");     //Y
        table.put("z", "L:L:S:S^");     //Z
        table.put("?", "S:S:L:L:S:S^");     //?
        table.put("/", "L:S:S:L:S^");   ///
        table.put("=", "L:S:S:S:L^");       //=
        table.put("1", "S:L:L:L:L^");     //1
        table.put("2", "S:S:L:L:L^");     //2
        table.put("3", "S:S:S:L:L^");     //3
        table.put("4", "S:S:S:S:L^");     //4
        table.put("5", "S:S:S:S:S^");     //5
        table.put("6", "L:S:S:S:S^");     //6
        table.put("7", "L:L:S:S:S^");     //7
        table.put("8", "L:L:L:S:S^");     //8
        table.put("9", "L:L:L:L:S^");     //9
        table.put("0", "L:L:L:L:L^");     //0
        table.put(" ", "::::");    //SPC
        table.put("　", "::::");    //全角SPC
        //和文モールス符号（カタカナ）
        table.put("イ", "S:L^");     //I
        table.put("ロ", "S:L:S:L^");     //RO
        table.put("ハ", "L:S:S:S^");     //HA
        table.put("ニ", "L:S:L:S^");     //NI
        table.put("ホ", "L:S:S^");     //HO
        table.put("ヘ", "S^");     //E
        table.put("ト", "S:S:L:S:S^");     //TO
        table.put("チ", "S:S:L:S^");     //CHI
        table.put("リ", "L:L:S^");     //RI
        table.put("ヌ", "S:S:S:S^");     //NU
        table.put("ル", "L:S:L:L:S^");     //RU
        table.put("ヲ", "S:L:L:L^");     //WO
        table.put("ワ", "L:S:L^");     //WA
        table.put("カ", "S:L:S:S^");     //KA
        table.put("ヨ", "L:L^");     //YO
        table.put("タ", "L:S^");     //TA
        table.put("レ", "L:L:L^");     //RE
        table.put("ソ", "L:L:L:S^");     //SO
        table.put("ツ", "S:L:L:S^");     //TSU
        table.put("ネ", "L:L:S:L^");     //NE
        table.put("ナ", "S:L:S^");     //NA
        table.put("ラ", "S:S:S^");     //LA
        table.put("ム", "L^");     //MU
        table.put("ウ", "S:S:L^");     //U
        table.put("ヰ", "S:L:S:S:L^");     //WI
        table.put("ノ", "S:S:L:L^");     //NO
        table.put("オ", "S:L:S:S:S^");     //O
        table.put("ク", "S:S:S:L^");     //KU
        table.put("ヤ", "S:L:L^");     //YA
        table.put("マ", "L:S:S:L^");     //MA
        table.put("ケ", "L:S:L:L^");     //KE
        table.put("フ", "L:L:S:S^");     //FU
        table.put("コ", "L:L:L:L^");     //KO
        table.put("エ", "L:S:L:L:L^");     //E
        table.put("テ", "S:L:S:L:L^");     //TE
        table.put("ア", "L:L:S:L:L^");     //A
        table.put("サ", "L:S:L:S:L^");     //SA
        table.put("キ", "L:S:L:S:S^");     //KI
        table.put("ユ", "L:S:S:L:L^");     //YU
        table.put("メ", "L:S:S:S:L^");     //ME
        table.put("ミ", "S:S:L:S:L^");     //MI
        table.put("シ", "L:L:S:L:S^");     //SI
        table.put("ヱ", "S:L:L:S:S^");     //WE
        table.put("ヒ", "L:L:S:S:L^");     //ﾋ
        table.put("モ", "L:S:S:L:S^");     //ﾓ
        table.put("セ", "S:L:L:L:S^");     //SE
        table.put("ス", "L:L:L:S:L^");     //SU
        table.put("ン", "S:L:S:L:S^");     //N
        // The right double quotation mark gets the same code as the dakuten "゛" further down.
        table.put("”", "S:S^");     //だくてん
        table.put("ー", "S:L:L:S:L^");     //チョウオン
        table.put("、", "S:L:S:L:S:L^");     //読点
        table.put("」", "S:L:S:L:S:S^");     //カギカッコ
        table.put("（", "L:S:L:L:S:L^");     //カッコ
        table.put("）", "S:L:S:S:L:S^");     //カッコ
        // 本 shares its code with the "<ホレ>\n" prosign, and 誤 shares its code with "<ラタ>\n".
        table.put("本", "L:S:S:L:L:L^");
        table.put("誤", "S:S:S:L:S^");     //送信やりなおし
        table.put("゜", "S:S:L:L:S^");     //半濁点
//濁点付き
        table.put("ガ", "S:L:S:S:::S:S^");     //ｶﾞ
        table.put("ギ", "L:S:L:S:S:::S:S^");     //ｷﾞ
        table.put("グ", "S:S:S:L:::S:S^");     //ｸﾞ
        table.put("ゲ", "L:S:L:L:::S:S^");     //ｹﾞ
        table.put("ゴ", "L:L:L:L:::S:S^");     //ｺﾞ
        table.put("ザ", "L:S:L:S:L:::S:S^");     //ｻﾞ
        table.put("ジ", "L:L:S:L:S:::S:S^");     //ｼﾞ
        table.put("ズ", "L:L:L:S:L:::S:S^");     //ｽﾞ
        table.put("ゼ", "S:L:L:L:S:::S:S^");     //ｾﾞ
        table.put("ゾ", "L:L:L:S:::S:S^");     //ｿﾞ
        table.put("ダ", "L:S:::S:S^");     //ﾀﾞ
        table.put("ヂ", "S:S:L:S:::S:S^");     //ﾁﾞ
        table.put("ヅ", "S:L:L:S:::S:S^");     //ﾂﾞ
        table.put("デ", "S:L:S:L:L:::S:S^");     //ﾃﾞ
        table.put("ド", "S:S:L:S:S:::S:S^");     //ﾄﾞ
        table.put("バ", "L:S:S:S:::S:S^");     //ﾊﾞ
        table.put("ビ", "L:L:S:S:L:::S:S^");     //ﾋﾞ
        table.put("ブ", "L:L:S:S:::S:S^");     //ﾌﾞ
        table.put("ベ", "S:::S:S^");     //ﾍﾞ
        table.put("ボ", "L:S:S:::S:S^");     //ﾎﾞ
        // Semi-voiced kana append the handakuten "S:S:L:L:S" instead. For example パ is ハ "L:S:S:S"
        // + ":::" + "S:S:L:L:S".
        table.put("パ", "L:S:S:S:::S:S:L:L:S^");     //ﾊﾟ
        table.put("ピ", "L:L:S:S:L:::S:S:L:L:S^");     //ﾋﾟ
        table.put("プ", "L:L:S:S:::S:S:L:L:S^");     //ﾌﾟ
        table.put("ペ", "S:::S:S:L:L:S^");     //ﾍﾟ
        table.put("ポ", "L:S:S:::S:S:L:L:S^");     //ﾎﾟ
//濁点付きここまで
//小書きカタカナ
        table.put("ァ", "L:L:S:L:L^");     //A
        table.put("ィ", "S:L^");     //I
        table.put("ゥ", "S:S:L^");     //U
        table.put("ェ", "L:S:L:L:L^");     //E
        table.put("ォ", "S:L:S:S:S^");     //O
        table.put("ッ", "S:L:L:S^");     //TSU
        table.put("ャ", "S:L:L^");     //YA
        table.put("ュ", "L:S:S:L:L^");     //YU
        table.put("ョ", "L:L^");     //YO
        table.put("ヮ", "L:S:L^");     //WA
        table.put("ヵ", "S:L:S:S^");     //KA
        table.put("ヶ", "L:S:L:L^");     //KE
        //清音ひらがな
        table.put("あ", "L:L:S:L:L^");     //A
        table.put("い", "S:L^");     //I
        table.put("う", "S:S:L^");     //U
        table.put("え", "L:S:L:L:L^");     //E
        table.put("お", "S:L:S:S:S^");     //O
        table.put("か", "S:L:S:S^");     //KA
        table.put("き", "L:S:L:S:S^");     //KI
        table.put("く", "S:S:S:L^");     //KU
        table.put("け", "L:S:L:L^");     //KE
        table.put("こ", "L:L:L:L^");     //KO
        table.put("さ", "L:S:L:S:L^");     //SA
        table.put("し", "L:L:S:L:S^");     //SI
        table.put("す", "L:L:L:S:L^");     //SU
        table.put("せ", "S:L:L:L:S^");     //SE
        table.put("そ", "L:L:L:S^");     //SO
        table.put("た", "L:S^");     //TA
        table.put("ち", "S:S:L:S^");     //CHI
        table.put("つ", "S:L:L:S^");     //TSU
        table.put("て", "S:L:S:L:L^");     //TE
        table.put("と", "S:S:L:S:S^");     //TO
        table.put("な", "S:L:S^");     //NA
        table.put("に", "L:S:L:S^");     //NI
        table.put("ぬ", "S:S:S:S^");     //NU
        table.put("ね", "L:L:S:L^");     //NE
        table.put("の", "S:S:L:L^");     //NO
        table.put("は", "L:S:S:S^");     //HA
        table.put("ひ", "L:L:S:S:L^");     //ﾋ
        table.put("ふ", "L:L:S:S^");     //FU
        table.put("へ", "S^");     //HE
        table.put("ほ", "L:S:S^");     //HO D
        table.put("ま", "L:S:S:L^");     //MA
        table.put("み", "S:S:L:S:L^");     //MI
        table.put("む", "L^");     //MU
        table.put("め", "L:S:S:S:L^");     //ME
        table.put("も", "L:S:S:L:S^");     //ﾓ
        table.put("や", "S:L:L^");     //YA
        table.put("ゆ", "L:S:S:L:L^");     //YU
        table.put("よ", "L:L^");     //YO
        table.put("ら", "S:S:S^");     //LA
        table.put("り", "L:L:S^");     //RI
        table.put("る", "L:S:L:L:S^");     //RU
        table.put("れ", "L:L:L^");     //RE
        table.put("ろ", "S:L:S:L^");     //RO
        table.put("わ", "L:S:L^");     //WA
        table.put("を", "S:L:L:L^");     //WO
        table.put("ん", "S:L:S:L:S^");     //N
        //濁点付きひらがな
        table.put("が", "S:L:S:S:::S:S^");     //ｶﾞ
        table.put("ぎ", "L:S:L:S:S:::S:S^");     //ｷﾞ
        table.put("ぐ", "S:S:S:L:::S:S^");     //ｸﾞ
        table.put("げ", "L:S:L:L:::S:S^");     //ｹﾞ
        table.put("ご", "L:L:L:L:::S:S^");     //ｺﾞ
        table.put("ざ", "L:S:L:S:L:::S:S^");     //ｻﾞ
        table.put("じ", "L:L:S:L:S:::S:S^");     //ｼﾞ
        table.put("ず", "L:L:L:S:L:::S:S^");     //ｽﾞ
        table.put("ぜ", "S:L:L:L:S:::S:S^");     //ｾﾞ
        table.put("ぞ", "L:L:L:S:::S:S^");     //ｿﾞ
        table.put("だ", "L:S:::S:S^");     //ﾀﾞ
        table.put("ぢ", "S:S:L:S:::S:S^");     //ﾁﾞ
        table.put("づ", "S:L:L:S:::S:S^");     //ﾂﾞ
        table.put("で", "S:L:S:L:L:::S:S^");     //ﾃﾞ
        table.put("ど", "S:S:L:S:S:::S:S^");     //ﾄﾞ
        table.put("ば", "L:S:S:S:::S:S^");     //ﾊﾞ
        table.put("び", "L:L:S:S:L:::S:S^");     //ﾋﾞ
        table.put("ぶ", "L:L:S:S:::S:S^");     //ﾌﾞ
        table.put("べ", "S:::S:S^");     //ﾍﾞ
        table.put("ぼ", "L:S:S:::S:S^");     //ﾎﾞ
        table.put("ぱ", "L:S:S:S:::S:S:L:L:S^");     //ﾊﾟ
        table.put("ぴ", "L:L:S:S:L:::S:S:L:L:S^");     //ﾋﾟ
        table.put("ぷ", "L:L:S:S:::S:S:L:L:S^");     //ﾌﾟ
        table.put("ぺ", "S:::S:S:L:L:S^");     //ﾍﾟ
        table.put("ぽ", "L:S:S:::S:S:L:L:S^");     //ﾎﾟ
        //小書きひらがな
        table.put("ぁ", "L:L:S:L:L^");     //A
        table.put("ぃ", "S:L^");     //I
        table.put("ぅ", "S:S:L^");     //U
        table.put("ぇ", "L:S:L:L:L^");     //E
        table.put("ぉ", "S:L:S:S:S^");     //O
        table.put("っ", "S:L:L:S^");     //TSU
        table.put("ゃ", "S:L:L^");     //YA
        table.put("ゅ", "L:S:S:L:L^");     //YU
        table.put("ょ", "L:L^");     //YO
        table.put("ゎ", "L:S:L^");     //WA
        //全角数字
        table.put("１", "S:L:L:L:L^");     //1
        table.put("２", "S:S:L:L:L^");     //2
        table.put("３", "S:S:S:L:L^");     //3
        table.put("４", "S:S:S:S:L^");     //4
        table.put("５", "S:S:S:S:S^");     //5
        table.put("６", "L:S:S:S:S^");     //6
        table.put("７", "L:L:S:S:S^");     //7
        table.put("８", "L:L:L:S:S^");     //8
        table.put("９", "L:L:L:L:S^");     //9
        table.put("０", "L:L:L:L:L^");     //0
        table.put("゛", "S:S^");     //濁点
        table.put("「", "S:L:S:L:S:S^");     //カギカッコ
        // 。, "." and "、" all share one code.
        table.put("。", "S:L:S:L:S:L^");     //句点
        table.put(".", "S:L:S:L:S:L^");     //ピリオド

    }

    /**
     * Only constructs a table and keeps nothing.
     */
    public static void main(String[] args)
    {
        CodeTable codetable = new CodeTable();
        
    }
    
}
