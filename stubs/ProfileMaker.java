/*
 * Stand-in for the vendor's packaging of the download edition: from the bundled edition that
 * stubs/DictMaker.java wrote (dictionaries.cat and midp/<id>/<id><n>.pdb), it writes the folder
 * that stubs/DownloadServer.java serves:
 *   <id>.pdb                      each dictionary as one .pdb file (its blocks joined)
 *   j_<name>_<version>.pdb        the profile: a .pdb whose last record is the profile body
 * The profile body is what ProfileStore keeps after its header int: the catalogue's icon and
 * entries, each entry followed by its block levels (int count, one byte a block: 1 for the header
 * block, 10 for the others, which the record-store cache may evict) and its URL
 * (<base url>?file=jDict/<id>.pdb).
 *
 *   java stubs/ProfileMaker.java src/main/resources <out folder> Dictionary 10 \
 *       http://dict.example/cgi-bin/pdb.1.1
 * <name> and <version> as the program encodes MIDlet-Name (without "(w)") and MIDlet-Version.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

public class ProfileMaker {
    public static void main(String[] args) throws IOException {
        File in = new File(args[0]), out = new File(args[1]);
        out.mkdirs();
        DataInputStream cat = new DataInputStream(new FileInputStream(new File(in, "dictionaries.cat")));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(body);
        if (cat.readInt() != 0xD1C71054) throw new IOException("not a catalogue");
        copyBytes(cat, p); // icon
        int count = cat.readInt();
        p.writeInt(count);
        for (int e = 0; e < count; e++) {
            p.writeUTF(cat.readUTF());
            int n = cat.readInt();
            p.writeInt(n);
            for (int i = 0; i < n; i++) copyBytes(cat, p); // frames
            copyInts(cat, p); // offsets
            String id = cat.readUTF();
            p.writeUTF(id);
            int[] sizes = copyInts(cat, p);
            for (int i = 0; i < 3; i++) copyBytes(cat, p); // images
            n = cat.readInt();
            p.writeInt(n);
            for (int i = 0; i < n; i++) {
                int len = cat.readInt();
                p.writeInt(len);
                for (int j = 0; j < len; j++) p.writeChar(cat.readChar()); // key table rows
            }
            ByteArrayOutputStream pdb = new ByteArrayOutputStream();
            p.writeInt(sizes.length);
            for (int i = 0; i < sizes.length; i++) {
                pdb.write(Files.readAllBytes(new File(in, "midp/" + id + "/" + id + i + ".pdb").toPath()));
                p.writeByte(i == 0 ? 1 : 10);
            }
            Files.write(new File(out, id + ".pdb").toPath(), pdb.toByteArray());
            p.writeUTF(args[4] + "?file=jDict/" + id + ".pdb");
        }
        // The profile .pdb: a header, a one-entry record list, a 2-byte gap and the record
        ByteArrayOutputStream pdb = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(pdb);
        h.write(java.util.Arrays.copyOf("Profile".getBytes("ISO-8859-1"), 32));
        h.write(new byte[28]);
        h.writeBytes("ProfDMkr");
        h.write(new byte[8]);
        h.writeShort(1);
        h.writeInt(78 + 8 + 2);
        h.writeInt(0);
        h.writeShort(0);
        body.writeTo(h);
        Files.write(new File(out, "j_" + args[2] + "_" + args[3] + ".pdb").toPath(), pdb.toByteArray());
    }

    static void copyBytes(DataInputStream in, DataOutputStream out) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        out.writeInt(b.length);
        out.write(b);
    }

    static int[] copyInts(DataInputStream in, DataOutputStream out) throws IOException {
        int[] v = new int[in.readInt()];
        out.writeInt(v.length);
        for (int i = 0; i < v.length; i++) out.writeInt(v[i] = in.readInt());
        return v;
    }
}
