package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Style state at one text offset: style flags (1 italic, 2 bold, 8 raised, 16 lowered), font
 * size, colour, and whether a link, list or quote is open. Style records change it; structural
 * records (runs, line ends, bullets, tabs) leave it alone.
 */
final class StyleState {
    private int offset;
    private int flags;
    private int fontSize;
    private int color;
    private boolean link;
    private boolean list;
    private boolean quote;

    public StyleState() {
        reset();
    }

    public final void reset() {
        flags = 0;
        fontSize = Font.SIZE_MEDIUM;
        color = 0x000000;
        link = false;
        list = false;
        quote = false;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void copyStateTo(StyleState dst) {
        dst.offset = offset;
        dst.flags = flags;
        dst.fontSize = fontSize;
        dst.color = color;
        dst.link = link;
        dst.list = list;
        dst.quote = quote;
    }

    // Text is drawn with lcdui fonts; the TextFont path of the layout is not used.
    public final boolean usesTextFont() {
        return false;
    }

    public final boolean usesCachedFont() {
        return true;
    }

    // An lcdui SIZE_* value; an open list draws small.
    public final int getFontSize() {
        return list ? Font.SIZE_SMALL : fontSize;
    }

    public final Font getCurrentFont() {
        int style = Font.STYLE_PLAIN;
        if ((flags & 2) != 0)
            style |= Font.STYLE_BOLD;
        if ((flags & 1) != 0 || quote)
            style |= Font.STYLE_ITALIC;
        if (link)
            style |= Font.STYLE_UNDERLINED;
        return Font.getFont(Font.FACE_PROPORTIONAL, style, getFontSize());
    }

    public final int getColor() {
        return link ? 0x0000FF : color;
    }

    // Raised text (flag 8).
    public final boolean isRaised() {
        return (flags & 8) != 0;
    }

    // Lowered text (flag 16).
    public final boolean isLowered() {
        return (flags & 16) != 0;
    }

    public final void addElement(BaseRecord record) {
        switch (record.getType()) {
        case 1:
            flags |= ((StyleRecord) record).getFlags();
            if ((((StyleRecord) record).getFlags() & 8) != 0)
                flags &= ~16;
            if ((((StyleRecord) record).getFlags() & 16) != 0)
                flags &= ~8;
            break;
        case 4:
            flags &= ~((StyleRecord) record).getFlags();
            break;
        case 2:
            // Point sizes 9, 12 and 20 become the small, medium and large fonts.
            int size = ((FontSizeValue) record).getValue();
            fontSize = size <= 9 ? Font.SIZE_SMALL : size >= 20 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
            break;
        case 3:
            color = ((ColorValue) record).getValue();
            break;
        case 7:
            link = true;
            break;
        case 8:
            link = false;
            break;
        case 11:
            list = true;
            break;
        case 12:
            list = false;
            break;
        case 15:
            quote = true;
            break;
        case 16:
            quote = false;
            break;
        default:
            break;
        }
    }
}
