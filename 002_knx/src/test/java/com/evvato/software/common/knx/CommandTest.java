/*
 * Checks NXB commands from the master (add, time) and NetLinx commands, each with one accepted
 * text and several rejected ones, plus the transaction stack of an actor control block. Each
 * rejection is expected as IllegalArgumentException.
 */
package com.evvato.software.common.knx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * NXB commands from the master and NetLinx commands: one accepted and rejected texts each.
 */
public class CommandTest {

    private static void assertNXBRejected(String cmd) {
        try {
            // Builds an Add and fails the test unless the constructor throws
            // IllegalArgumentException.
            new NXBCommand.Add(cmd);
            fail("accepted " + cmd);
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void nxbAdd() {
        // The type 1B reads as 1Byte, 1/2/3 becomes 2563 (1<<11 | 2<<8 | 3), Ch=4 sets channel 4
        // and adds the flag Channel before EIS5, and the trailing // text is ignored.
        String cmd = "add=5:1B:1/2/3:Ch=4,EIS5 // kitchen";
        assertTrue(NXBCommand.Add.match(cmd));
        assertFalse(NXBCommand.Add.match("addx=5"));
        NXBCommand.Add add = new NXBCommand.Add(cmd);
        assertEquals(Integer.valueOf(5), add.getActorNo());
        assertEquals("1Byte", add.getType());
        assertEquals(Integer.valueOf(2563), add.getAddress());
        assertEquals(4, add.getChannel());
        assertEquals(Arrays.asList(new String[] { "Channel", "EIS5" }), add.getFlags());
        // Rejected in turn: an unknown type, the flags EIS5 and Time together, actor 0, and a
        // missing address.
        assertNXBRejected("add=5:Bogus:1/2/3");
        assertNXBRejected("add=5:Switch:1/2/3:EIS5,Time");
        assertNXBRejected("add=0:Switch:1/2/3");
        assertNXBRejected("add=5:Switch");
    }

    @Test
    public void nxbSetTimeGivesDataPoint() {
        NXBCommand.SetTime t = new NXBCommand.SetTime("time=5:12:30:45");
        assertEquals(Integer.valueOf(5), t.getActorNo());
        // The command's fields feed the DPT 10.001 factory, and the result prints back as 12:30:45
        // with the command's own format.
        KNXDataPoint dp = KNXDataPoint.dptIdToDPTFactory("10.001").make(t.getFields());
        assertEquals("12:30:45", dp.toString(NXBCommand.SetTime.fmt));
        // Actor 1000 is still accepted; a time written with dashes is not.
        assertEquals(Integer.valueOf(1000), new NXBCommand.SetTime("time=1000:12:30:45").getActorNo());
        try {
            new NXBCommand.SetTime("time=5:12-30");
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void transactionsPopInOrderThenNull() {
        Properties props = new Properties();
        props.setProperty("Type", "1Byte");
        props.setProperty("1Byte", "FF");
        ActorControlBlock acb = new ActorControlBlock(Integer.valueOf(5), Integer.valueOf(2563), "5", null, props);
        // One pushed transaction pops once; the stack is then empty and pop returns null.
        acb.pushTransaction("set=5:1");
        assertEquals("set=5:1", acb.popTransaction());
        assertNull(acb.popTransaction());
    }

    @Test
    public void netLinx() {
        // Spaces around the equals sign are allowed.
        NetLinxCommand cmd = NetLinxCommand.create("cmd KNXSet cmdrate = 20");
        assertEquals(20, ((NetLinxCommand.KNXSet) cmd).getCmdRate());
        cmd = NetLinxCommand.create("passthru 0x10");
        assertEquals("0x10", ((NetLinxCommand.Passthru) cmd).getKNXCmd());
        // A passthru keeps its KNX text as given and prints back unchanged.
        assertEquals("passthru 0x10", cmd.toString());
        // A rate of 0, a rate that is not a number and an unknown command are all rejected.
        String[] bad = { "cmd KNXSet cmdrate=0", "cmd KNXSet cmdrate=x", "hello" };
        for (int i = 0; i < bad.length; i++) {
            try {
                NetLinxCommand.create(bad[i]);
                fail("accepted " + bad[i]);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
