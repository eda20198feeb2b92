/*
 * Stand-in for the vendor's dictionary compiler: writes the bundled edition's catalogue
 * (dictionaries.cat) and the dictionary blocks (midp/<id>/<id><n>.pdb) from a plain text source,
 * in the layout the program's readers read (written from those readers; see the README).
 *
 *   java stubs/DictMaker.java stubs/sample-dictionaries.txt src/main/resources
 *
 * Source, UTF-8, every character of the dictionaries within Latin-1; '#' lines are comments:
 *   @dictionary <id>        starts a dictionary; <id> names its folder and files
 *   @name <text>            PDB name, the main screen's title (at most 31 characters)
 *   @format <4 chars>       format code (default Dict)
 *   @type <n>               dictionary type (2: '.', ';' and ',' end a link item)
 *   @title <text>           short title of About Dictionary
 *   @about <text>           its description
 *   @perpage <n>            headwords per index page (at least 2)
 *   @replace "<text>"       text stored as one spare byte in the articles
 *   @tag <c> name=value...  a $c tag; names are the Metadata getters (count, index, position,
 *                           timestamp, total, limit, flagged, length, height, stride, offset,
 *                           width, readOnly, size, depth, checksum, compressed); others are 0
 *   @keys <chars>           one row of the multi-tap key table (0 rows or 10)
 *   @icon <png file>        the catalogue's icon (About Dictionary), relative to the source
 *   :<headword>             starts an entry; the lines up to the next ':' or '@' line are its
 *                           article ('\n' between lines)
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DictMaker {
    static final String[] TAG_FIELDS = {"count", "index", "position", "timestamp", "total", "limit",
        "flagged", "length", "height", "stride", "offset", "width", "readOnly", "size", "depth",
        "checksum", "compressed"};
    static final int RECORD_LIMIT = 1024;

    static class Entry {
        byte[] word, key;
        String article;
    }

    static class Dict {
        String id, name, format = "Dict", title, about = "";
        int type, perPage = 8;
        List<String> replacements = new ArrayList<>();
        List<short[]> tags = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        List<Dict> dicts = new ArrayList<>();
        Dict d = null;
        Entry e = null;
        byte[] icon = new byte[0];
        for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith(":")) {
                e = new Entry();
                e.word = latin1(line.substring(1).trim());
                e.key = key(line.substring(1).trim());
                d.entries.add(e);
                continue;
            }
            if (!line.startsWith("@")) {
                if (e != null) {
                    e.article = e.article == null ? line : e.article + "\n" + line;
                }
                continue;
            }
            e = null;
            String word = line.split("\\s+", 2)[0], rest = line.substring(word.length()).trim();
            switch (word) {
                case "@dictionary": dicts.add(d = new Dict()); d.id = rest; break;
                case "@name": d.name = rest; break;
                case "@format": d.format = rest; break;
                case "@type": d.type = Integer.parseInt(rest); break;
                case "@title": d.title = rest; break;
                case "@about": d.about = rest; break;
                case "@perpage": d.perPage = Integer.parseInt(rest); break;
                case "@replace": d.replacements.add(rest.substring(1, rest.length() - 1)); break;
                case "@keys": d.keys.add(line.substring(6)); break;
                case "@tag": d.tags.add(tag(rest)); break;
                case "@icon": icon = Files.readAllBytes(new File(new File(args[0]).getParentFile(), rest).toPath()); break;
                default: throw new IllegalArgumentException("unknown directive: " + line);
            }
        }
        File out = new File(args[1]);
        ByteArrayOutputStream cat = new ByteArrayOutputStream();
        DataOutputStream c = new DataOutputStream(cat);
        c.writeInt(0xD1C71054);
        c.writeInt(icon.length); // 0: no icon
        c.write(icon);
        c.writeInt(dicts.size());
        for (Dict dict : dicts) {
            write(dict, c, out);
        }
        Files.write(new File(out, "dictionaries.cat").toPath(), cat.toByteArray());
    }

    static short[] tag(String spec) {
        String[] parts = spec.split("\\s+");
        short[] t = new short[1 + TAG_FIELDS.length];
        t[0] = (short) parts[0].charAt(0);
        for (int i = 1; i < parts.length; i++) {
            String[] nv = parts[i].split("=");
            int f = Arrays.asList(TAG_FIELDS).indexOf(nv[0]);
            if (f < 0) {
                throw new IllegalArgumentException("unknown tag field: " + nv[0]);
            }
            t[1 + f] = Short.parseShort(nv[1]);
        }
        return t;
    }

    /** The order of ByteUtils.compareFull: upper-cased bytes first, then the exact bytes. */
    static int compare(byte[] a, byte[] b) {
        for (int i = 0;; i++) {
            int x = i < a.length ? fold(a[i]) : 0, y = i < b.length ? fold(b[i]) : 0;
            if (x != y) {
                return x - y;
            }
            if (x == 0) {
                return Arrays.compareUnsigned(a, b);
            }
        }
    }

    /**
     * The stored key: a capitalised word is stored in lower case with control byte 2 (capitalise
     * the first letter), a word in capitals with control byte 1 (all capitals).
     */
    static byte[] key(String word) {
        String lower = word.toLowerCase(Locale.ROOT);
        if (word.length() > 1 && word.equals(word.toUpperCase(Locale.ROOT)) && !word.equals(lower)) {
            return concat(latin1(lower), new byte[] {1});
        }
        if (!word.equals(lower) && word.equals(word.substring(0, 1).toUpperCase(Locale.ROOT) + lower.substring(1))) {
            return concat(latin1(lower), new byte[] {2});
        }
        return latin1(word);
    }

    static int fold(byte b) {
        int c = b & 0xFF;
        if (c == 0xA0) {
            return 32;
        }
        return (c >= 'a' && c <= 'z') || (c >= 0xE0 && c <= 0xFE && c != 0xF7) ? c - 32 : c;
    }

    static void write(Dict d, DataOutputStream cat, File out) throws IOException {
        d.entries.sort((x, y) -> compare(x.word, y.word));
        for (Entry e : d.entries) {
            for (byte b : e.word) {
                if ((b & 0xFF) <= 30) {
                    throw new IllegalArgumentException("control byte in headword: " + new String(e.word, StandardCharsets.ISO_8859_1));
                }
            }
        }
        // Spare bytes for the replacements: control bytes that no article uses
        byte[][] patterns = new byte[d.replacements.size()][];
        byte next = 1;
        for (int i = 0; i < patterns.length; i++) {
            while (next == '\t' || next == '\n' || next == '\r' || used(d, next)) {
                next++;
            }
            patterns[i] = new byte[] {next++};
        }
        // Articles, zero-terminated, the replacements undone from the last to the first
        List<ByteArrayOutputStream> articleRecords = new ArrayList<>();
        ByteArrayOutputStream rec = new ByteArrayOutputStream();
        articleRecords.add(rec);
        int[][] coords = new int[d.entries.size()][];
        int pageSize = 0;
        int pages = (d.entries.size() + d.perPage - 1) / d.perPage;
        int dataOffset = 1 + 1 + 2 * pages + 1;
        for (int i = 0; i < coords.length; i++) {
            String article = d.entries.get(i).article;
            byte[] text = latin1(article == null ? "" : article.replaceAll("\\n+$", ""));
            pageSize = Math.max(pageSize, text.length + 1);
            for (int r = patterns.length - 1; r >= 0; r--) {
                text = replace(text, latin1(d.replacements.get(r)), patterns[r]);
            }
            if (rec.size() > 0 && rec.size() + text.length + 1 > RECORD_LIMIT) {
                articleRecords.add(rec = new ByteArrayOutputStream());
            }
            coords[i] = new int[] {dataOffset + articleRecords.size() - 1, rec.size()};
            rec.write(text);
            rec.write(0);
        }
        List<byte[]> records = new ArrayList<>();
        // Header
        records.add(shorts(1, pages, articleRecords.size(), 0, pageSize));
        // Section 0: the tag table
        ByteArrayOutputStream sec = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(sec);
        s.writeShort(d.tags.size());
        for (short[] t : d.tags) {
            for (short v : t) {
                s.writeShort(v);
            }
        }
        records.add(sec.toByteArray());
        // Index pages: keys, then coordinates; every page gets at least two entries
        byte[][] frames = new byte[pages][];
        for (int p = 0; p < pages; p++) {
            int from = p * coords.length / pages, to = (p + 1) * coords.length / pages;
            if (to - from < 2) {
                throw new IllegalArgumentException(d.id + ": fewer than two headwords on a page");
            }
            ByteArrayOutputStream keys = new ByteArrayOutputStream(), cs = new ByteArrayOutputStream();
            for (int i = from; i < to; i++) {
                keys.write(d.entries.get(i).key);
                keys.write(0);
                cs.write(shorts(coords[i][0], coords[i][1]));
            }
            frames[p] = d.entries.get(from).key;
            records.add(keys.toByteArray());
            records.add(cs.toByteArray());
        }
        // Replacement pairs: pattern, zero, replacement, zero
        ByteArrayOutputStream pairs = new ByteArrayOutputStream();
        for (int i = 0; i < patterns.length; i++) {
            pairs.write(patterns[i]);
            pairs.write(0);
            pairs.write(latin1(d.replacements.get(i)));
            pairs.write(0);
        }
        pairs.write(0);
        records.add(pairs.toByteArray());
        for (ByteArrayOutputStream r : articleRecords) {
            records.add(r.toByteArray());
        }
        // EncodingHeader: 8 bytes, a short, the encoding (0: ISO-8859-1), two shorts
        byte[] h2 = new byte[16];
        System.arraycopy(latin1("Header2 "), 0, h2, 0, 8);
        records.add(h2);
        // Layout record: symbol count and size, entry count, no style tables, fonts, articles or
        // references
        records.add(shorts(d.tags.size(), 2 + 2 * TAG_FIELDS.length, d.entries.size(), 0, 0, 0, 0));
        // Dictionary header: 8 bytes, then version, word count, offset, type, id, title, description
        records.add(concat(latin1("DictHead"), latin1("1\r\n" + d.entries.size() + "\r\n0\r\n" + d.type + "\r\n"
            + d.id + "\n" + d.title + "\n" + d.about)));

        // Block 0: the PDB header and record list; block k: record k - 1
        File dir = new File(out, "midp/" + d.id);
        dir.mkdirs();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        byte[] name = Arrays.copyOf(latin1(d.name), 32);
        name[31] = 0;
        h.write(name);
        h.writeShort(0); // attributes
        h.writeShort(0); // version
        for (int i = 0; i < 6; i++) {
            h.writeInt(0); // dates, modification number, app info, sort info
        }
        h.write(latin1(d.format), 0, 4);
        h.write(latin1("DMkr"));
        h.writeInt(0); // unique id seed
        h.writeInt(0); // next record list
        h.writeShort(records.size());
        int offset = 78 + 8 * records.size() + 2;
        for (int i = 0; i < records.size(); i++) {
            h.writeInt(offset);
            h.writeInt(i); // attributes 0, unique id
            offset += records.get(i).length;
        }
        h.writeShort(0);
        int[] counts = new int[records.size() + 1];
        counts[0] = head.size();
        Files.write(new File(dir, d.id + "0.pdb").toPath(), head.toByteArray());
        for (int i = 0; i < records.size(); i++) {
            counts[i + 1] = records.get(i).length;
            try (FileOutputStream f = new FileOutputStream(new File(dir, d.id + (i + 1) + ".pdb"))) {
                f.write(records.get(i));
            }
        }

        // Catalogue entry
        cat.writeUTF(d.name);
        cat.writeInt(pages);
        for (byte[] f : frames) {
            cat.writeInt(f.length);
            cat.write(f);
        }
        cat.writeInt(pages);
        for (int p = 0; p < pages; p++) {
            cat.writeInt(0); // the frame is the page's first entry
        }
        cat.writeUTF(d.id);
        cat.writeInt(counts.length);
        for (int n : counts) {
            cat.writeInt(n);
        }
        cat.writeInt(0); // no search icons
        cat.writeInt(0);
        cat.writeInt(0);
        cat.writeInt(d.keys.size());
        for (String k : d.keys) {
            cat.writeInt(k.length());
            cat.writeChars(k);
        }
    }

    static boolean used(Dict d, byte b) {
        for (Entry e : d.entries) {
            if (e.article != null && e.article.indexOf((char) b) >= 0) {
                return true;
            }
        }
        return false;
    }

    static byte[] replace(byte[] text, byte[] what, byte[] with) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length;) {
            if (i + what.length <= text.length && Arrays.equals(Arrays.copyOfRange(text, i, i + what.length), what)) {
                out.write(with, 0, with.length);
                i += what.length;
            } else {
                out.write(text[i++]);
            }
        }
        return out.toByteArray();
    }

    static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        for (int v : values) {
            o.writeShort(v);
        }
        return b.toByteArray();
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    static byte[] latin1(String s) {
        for (char ch : s.toCharArray()) {
            if (ch > 0xFF) {
                throw new IllegalArgumentException("not Latin-1: " + s);
            }
        }
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
