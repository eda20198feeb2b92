package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

/**
 * The readers on the sample bundled edition, opened as the program opens it: the catalogue
 * resource read by CatalogList, its dictionaries opened through DictionaryStore.
 */
public class DictionaryTest {
    private static final DictionaryStore STORE = open();

    private static DictionaryStore open() {
        CatalogList catalogue = new CatalogList();
        catalogue.load(new DataInputStream(DictionaryTest.class.getResourceAsStream("/dictionaries.cat")));
        return new DictionaryStore(catalogue);
    }

    private static Dictionary english() throws Exception {
        return STORE.getDictionary(0);
    }

    private static String found(Dictionary d, String query) {
        PositionResult r = d.findWord(query, false);
        return d.readText(r.row, r.column);
    }

    @Test
    public void opensEachDictionaryOfTheCatalogue() throws Exception {
        assertEquals(2, STORE.getCount());
        Dictionary english = english();
        assertEquals("English-German", english.getName());
        assertEquals("eng", english.getSource().getName());
        assertEquals(2, english.getType());
        assertEquals(3, english.findSymbol('h').getTotal());
        assertNull(english.findSymbol('?'));
        assertEquals("Deutsch-Englisch", STORE.getDictionary(1).getName());
    }

    @Test
    public void findWordGoesToTheNearestHeadword() throws Exception {
        Dictionary d = english();
        PositionResult exact = d.findWord("apple", false);
        assertTrue(exact.found);
        assertEquals("apple", d.readText(exact.row, exact.column));
        // Two entries "bank", the first at the end of page 1: the first of them is found.
        PositionResult bank = d.findWord("bank", false);
        assertEquals(1, bank.row);
        assertEquals(3, bank.column);
        // Between words: the next headword on the page
        assertEquals("apricot", found(d, "apps"));
        assertEquals("bank", found(d, "b"));
        // Past the last headword of a page: the first headword of the next page
        assertEquals("after", found(d, "af"));
        assertEquals("apple", found(d, "Apple"));
        // Before the first and past the last headword, and the empty query
        assertEquals("able", found(d, "a"));
        assertEquals("able", found(d, ""));
        assertEquals("zebra", found(d, "zzz"));
        assertFalse(d.findWord("zzz", false).found);
    }

    @Test
    public void shortReadsAndSeeksPastTheEndKeepTheStreamsInStep() throws Exception {
        // A header handed over in two reads
        ExtendedDataInput in = new ExtendedDataInput(new SequenceInputStream(new ByteArrayInputStream(
            "Engl".getBytes("ISO-8859-1")), new ByteArrayInputStream("ish\0\0XE0A".getBytes("ISO-8859-1"))));
        assertEquals("English", in.readString(9));
        assertEquals("XE0A", in.readString(4));
        // A seek past the end of a record stays at its end
        Dictionary d = english();
        CachedStreamReader cache = new CachedStreamReader();
        cache.allocate(64000);
        ArticleStream record = new ArticleStream(d.getSource(), 1, cache);
        int end = (int) d.getSource().getEntryLength(1);
        assertEquals(end, record.seek(end + 10));
        assertEquals(end, record.seek(end + 10));
    }

    @Test
    public void walksTheListAcrossIndexPages() throws Exception {
        Dictionary d = english();
        int[] pos = {0, 3};
        assertTrue(d.nextPosition(pos));
        assertEquals("after", d.readText(pos[0], pos[1]));
        assertEquals(1, pos[0]);
        assertTrue(d.previousPosition(pos));
        assertEquals("actor", d.readText(pos[0], pos[1]));
        assertFalse(d.previousPosition(new int[] {0, 0}));
        pos = new int[] {4, 3};
        assertFalse(d.nextPosition(pos));
        assertEquals(4, pos[0]);
        assertEquals(3, pos[1]);
    }

    @Test
    public void headwordsStoredInLowerCaseShowTheirCapitals() throws Exception {
        Dictionary german = STORE.getDictionary(1);
        assertEquals("Abend", german.readText(0, 0));
        PositionResult r = german.findWord("Übung", false);
        assertTrue(r.found);
        assertEquals("Übung", german.readText(r.row, r.column));
    }

    @Test
    public void readsArticlesWithTheReplacementsApplied() throws Exception {
        Dictionary d = english();
        String apple = "$happle$n $inoun$n\nGerman: $bApfel$n $s(m, plural \u00c4pfel)$n\n"
            + "$qan apple a day: $iein Apfel am Tag$n\nSee also $ltree$e.";
        String zebra = "$hzebra$n $inoun$n\nGerman: $bZebra$n $s(n)$n";
        // Articles of two records, one after the other through the same buffer
        for (String article : new String[] {apple, zebra, apple}) {
            String word = article.substring(2, article.indexOf('$', 2));
            PositionResult r = d.findWord(word, false);
            byte[] bytes = d.readArticleBytes(d.getPosition(r.row, r.column));
            assertEquals(article, new String(bytes, "ISO-8859-1"));
        }
    }
}
