/*
 * Fills an NXBClient through add commands and checks its per-type counts, a visit by group
 * address, and the actor-number range and poll-start comparators.
 */
package com.evvato.knxApp;

import static org.junit.Assert.assertEquals;

import com.evvato.software.common.knx.ActorControlBlock;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

public class NXBClientTest
{
	@Test
	public void clientFindsByAddressCountsTypesAndFiltersRanges()
	{
		KNXApp app = TestApp.app(null);
		KNXApp.NXBClient client = app._nxbClient;
		String[] adds = { "1:Switch:1/2/3", "2:Switch:1/2/7", "4:Switch:1/2/4:PS", "5:Switch:1/2/3:PS", "6:1Byte:1/2/3"
			, "9:1Byte:1/2/5:PS", "10:Switch:1/2/3:PS", "1:1Byte:1/2/6" };
		// Actor 1 is added twice, so the later 1Byte entry on 1/2/6 replaces its Switch; after
		// removing actor 2 each type counts 3 (Switch 4, 5, 10; 1Byte 1, 6, 9), and _types must be
		// sorted for binarySearch.
		for (int i = 0; i < adds.length; i++) app._NXBCmdProcessor.handle(new NXBCommand.Add("add=" + adds[i]));
		client.remove(new Integer(2));
		assertEquals(3, client._counts[Arrays.binarySearch(client._types, "Switch")]);
		assertEquals(3, client._counts[Arrays.binarySearch(client._types, "1Byte")]);

		final Vector visited = new Vector();
		client.accept(new KNXVisitor()
		{
			public Integer getDestAddr() { return new Integer(KNXGrpAddress.valueOf("1/2/3")); }

			public void visitActorControlBlock(ActorControlBlock acb) { visited.add(acb.getActorNo()); }
		});
		// Only actors on 1/2/3 are visited; actor 1 no longer is.
		assertEquals(Arrays.asList(5, 6, 10), visited);

		ActorNoRangeComparator range = new ActorNoRangeComparator(client, 5, 9);
		PollStartComparator pollstart = new PollStartComparator(client, 5, 9);
		String filtered = "";
		for (Iterator i = client._actors.values().iterator(); i.hasNext(); )
		{
			ActorControlBlock acb = (ActorControlBlock) i.next();
			// Each comparator looks only at its first argument: range gives 0 for actors 5 to 9,
			// poll-start 0 only for those that also carry PS, so 6 scores 01 and 4, with PS but
			// out of range, scores 11.
			filtered += " " + acb.getActorNo() + ":" + range.compare(acb, null) + pollstart.compare(acb, null);
		}
		assertEquals(" 1:11 4:11 5:00 6:01 9:00 10:11", filtered);
	}
}
