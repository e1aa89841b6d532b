/*
 * Runs the example's main method with standard output captured and checks the printed lines in
 * order: four answers each for the grpc, rx and reactor bindings, for the request 4 and the stream
 * [4, -1, 6].
 */
package com.salesforce.reactivegrpc.examples;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class NumbersExampleTest {

    @Test
    public void printsEveryBindingsAnswers() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so that each printed line reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(printed, true));
        try {
            NumbersExample.main(new String[] {"4", "-1", "6"});
        } finally {
            // Restoring in finally keeps a failing main from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        List<String> expected = new ArrayList<>();
        for (String binding : List.of("grpc", "rx", "reactor")) {
            expected.add(binding + " oneToOne(4) = 4");
            expected.add(binding + " oneToMany(4) = [1, 2, 3, 4]");
            // The sum is 4 + (-1) + 6 = 9.
            expected.add(binding + " manyToOne([4, -1, 6]) = 9");
            expected.add(binding + " manyToMany([4, -1, 6]) = [4, -1, 6]");
        }
        // lines() splits on line terminators, so both the order of bindings and the order of calls
        // must match exactly.
        assertEquals(expected, printed.toString().lines().toList());
    }
}
