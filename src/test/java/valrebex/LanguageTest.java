/*
 * Tests the library language end to end: each test writes library text into a temporary folder,
 * loads it through addLibrary, and runs command strings through doCmds with that library as
 * context, comparing the output text. Loading requires addLibrary to return an empty string, and
 * takes the newest entry of getLibraryList as the loaded library. Some checks roll dice, so they
 * repeat and test ranges or patterns rather than exact values.
 */
package valrebex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library language, loaded through ValreBex.addLibrary and run through doCmds as the window
 * does.
 */
class LanguageTest {
    /**
     * JUnit supplies a fresh directory for each test, so library file names only need to be unique
     * within one test.
     */
    @TempDir
    Path folder;

    ValreBex valreBex = new ValreBex();

    /**
     * Fails the test if addLibrary returns any message. It relies on the newly added library being
     * last in getLibraryList.
     */
    Library load(String name, String text) throws Exception {
        File file = folder.resolve(name).toFile();
        Files.writeString(file.toPath(), text);
        assertEquals("", valreBex.addLibrary(file.getPath()));
        Library[] libraries = valreBex.getLibraryList();
        return libraries[libraries.length - 1];
    }

    String run(Library library, String commands) {
        return valreBex.doCmds(commands, library);
    }

    @Test
    void tablesRollRangesAndAddPreAndPostCommandsAndContinuations() throws Exception {
        // &fixed 7 bypasses the 1d20 roll: 7 falls in 6-20 and gives high, 2 gives low, each
        // wrapped by the table's pre and post #out commands. The + line joins alpha and beta
        // without a break, and &plain 2 picks the second plain line.
        Library library = load("t.txt", ":main\n- &fixed 7;&fixed 2;#endl;&cont;#endl;&plain 2\n:\n"
                + ":fixed !1d20 #out <;\n1-5 low\n6-20 high\n:;#out >\n"
                + ":cont\n- alpha\n+beta\n:\n:plain\n- one\n- two\n:\n");

        assertEquals("<high><low>\nalphabeta\ntwo", run(library, "&main"));
        // Without a number the table rolls 1d20, so either line may appear, but always wrapped.
        for (int i = 0; i < 20; i++)
            assertTrue(run(library, "&fixed").matches("<(low|high)>"));
    }

    @Test
    void linksRepeatPickDistinctLinesReachOtherLibrariesAndNumberLines() throws Exception {
        load("other.txt", "#alias other\n:greet\n- hi\n:\n");
        Library library = load("l.txt", ":num\n- n$*\n- m$(*)\n- k$*\n:\n:wide\n1-2 w\n2-2 n\n:\n");

        assertEquals("m2", run(library, "&num 2"));
        // @other sends the table lookup to the library whose #alias is other.
        assertEquals("hi", run(library, "&greet @other"));
        // (5) repeats the pick five times, and the text after the semicolon follows once.
        assertTrue(run(library, "&num (5);|").matches("(n1|m2|k3){5}\\|"));
        // The trailing * forbids repeats, so three picks from three lines must use each line once.
        String distinct = run(library, "&num (3) *");
        char[] lines = { distinct.charAt(0), distinct.charAt(2), distinct.charAt(4) };
        Arrays.sort(lines);
        assertEquals("kmn", new String(lines), distinct);
        assertTrue(distinct.matches("(n1|m2|k3){3}"), distinct);
        // The second line lies inside the first, so only the first can be picked.
        assertEquals("ww", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> run(library, "&wide (2) *")));
    }

    @Test
    void variablesAndDiceAreFilledAnywhereInALine() throws Exception {
        Library library = load("v.txt", "#define x 3\n");

        for (int i = 0; i < 20; i++) {
            // !2d4x10 multiplies the dice total, giving 20 to 80 in steps of 10. $(x) is filled
            // inside !(1d$(x)), making it 1d3.
            String[] parts = run(library, "$x $(x) !3d6+2 !2d4x10 !(1d$(x))").split(" ");
            assertEquals("3", parts[0]);
            assertEquals("3", parts[1]);
            assertTrue(Integer.parseInt(parts[2]) >= 5 && Integer.parseInt(parts[2]) <= 20);
            assertTrue(Integer.parseInt(parts[3]) % 10 == 0 && Integer.parseInt(parts[3]) >= 20 && Integer.parseInt(parts[3]) <= 80);
            assertTrue(Integer.parseInt(parts[4]) >= 1 && Integer.parseInt(parts[4]) <= 3);
        }
        assertTrue(run(library, "$(x").contains("Unbalanced or missing parentheses"));
        assertTrue(run(library, "$ x").contains("Missing variable name"));
    }

    @Test
    void variableCommandsComputeAndSort() throws Exception {
        Library library = load("c.txt", "#define x 3\n#define a 10\n#define b 9\n#define c x\n");

        // Traced: 3+4=7, 7-1=6, 6*3=18, 18/2=9, 9%4=1.
        assertEquals("1", run(library, "#add x 4;#sub x 1;#mul x 3;#div x 2;#mod x 4;$x"));
        // divc rounds away from zero: 7 gives 4 and -7 gives -4.
        assertEquals("4 -4", run(library, "#set x 7;#divc x 2;#define y -7;#divc y 2;$x $y"));
        // Division truncates: 14-10/3 is 14-3, which is 11.
        assertEquals("11", run(library, "#math x 2*(3+4)-10/3;$x"));
        // c holds the literal text x, not the value of x, and numbers sort before text.
        assertEquals("9 10 x", run(library, "#sorta a b c;$a $b $c"));
        assertEquals("x 10 9", run(library, "#sortd a b c;$a $b $c"));
        assertEquals("a b", run(library, "#set x a b;$x"));
    }

    @Test
    void sortOrdersNumbersNumericallyBeforeText() throws Exception {
        Library library = load("s.txt", "#define a pear\n#define b 100\n#define c apple\n#define d -5\n#define e 20\n");

        assertEquals("-5 20 100 apple pear", run(library, "#sorta a b c d e;$a $b $c $d $e"));
        assertEquals("pear apple 100 20 -5", run(library, "#sortd a b c d e;$a $b $c $d $e"));
    }

    @Test
    void outputCommandsWriteWithOptionalCountsAndEndDropsTheRest() throws Exception {
        Library library = load("o.txt", "#define n 2\n");

        // #d, #e and #s print $, ! and ;, which the language otherwise reads as variables, dice
        // and separators. #endl takes the math count 1+1, and #end drops the rest of the line.
        assertEquals("a b11$$!;;\t\n\n", run(library, "#out a b;#matho 2*(3+4)-10/3;#d $n;#e;#s 2;#tab;#endl 1+1;#end;never"));
        assertEquals("", run(library, "#d 0"));
        assertTrue(run(library, "#endl -1").contains("integer must be positive or zero"));
    }

    @Test
    void mathExpressionsFollowPrecedenceAndReportErrors() throws Exception {
        Library library = load("m.txt", "");

        // #out followed by two spaces prints one space between results. -7/3 truncates to -2, and
        // 10-4-3 groups to the left, giving 3.
        assertEquals("7 -7 1 -2 3 -1 9", run(library,
                "#matho 1+2*3;#out  ;#matho -(1+2*3);#out  ;#matho 7%3;#out  ;#matho -7/3;#out  ;#matho 10-4-3;#out  ;#matho 2 - - 3 * -1;#out  ;#matho (((9)))"));
        for (String bad : new String[] { "2+", "2*x", "(1+2", "1+2)", "4/0", "7%0", " " }) {
            String output = run(library, "#matho " + bad + ";never");
            assertTrue(output.contains("Error in command: #matho") && output.contains("Math expression error"), bad + ": " + output);
            // An error stops the command line, so nothing after it is printed.
            assertFalse(output.contains("never"));
        }
    }

    @Test
    void libraryCommandsNameAliasAndDescribe() throws Exception {
        Library library = load("named.txt", "#name Named Library\n#alias nl\n#desc One.\n#desc Two.\n:t\n- from nl\n:\n");
        Library plain = load("plain.txt", ":main\n- &t @nl\n:\n");

        assertEquals("Named Library", library.toString());
        // Without #name a library shows its file name.
        assertEquals("plain.txt", plain.toString());
        assertEquals("nl", library.alias());
        assertEquals("One.\nTwo.\n", library.description());
        assertEquals("from nl", run(plain, "&main"));
        assertTrue(run(library, "#alias two words").contains("Alias must be a single word"));
    }

    @Test
    void uservarDefinesTextAndChoicesAndNeedsAName() throws Exception {
        // Text after the name keeps its inner space, and choice items are trimmed.
        Library library = load("u.txt", "#uservar who Ann Lee\n#uservar pick { red, green ,blue }\n");

        assertEquals("[who, pick]", library.getUservars().toString());
        assertFalse(library.getUservars().get(0).isCombo());
        assertEquals("[red, green, blue]", library.getUservars().get(1).list().toString());
        assertEquals("Ann Lee/red", run(library, "$(who)/$(pick)"));
        assertTrue(run(library, "#uservar").contains("Must include variable name"));
    }

    @Test
    void everyTableRollsWithItsOwnRandomNumbers() throws Exception {
        String text = ":main\n- &a;,;&b;,;&c;,;&d;,;&e\n:\n";
        for (String name : new String[] { "a", "b", "c", "d", "e" })
            text += ":" + name + " !1d1000000\n1-1000000 $*\n:\n";
        Library library = load("r.txt", text);

        Set<String> firsts = new HashSet<>(Arrays.asList(run(library, "&main").split(",")));
        // Five independent rolls collide by chance only about 10 in a million times (10 pairs over
        // a million values).
        assertEquals(5, firsts.size(), firsts.toString());
    }
}
