/*
 * Tests whether an actor control block's number falls inside an inclusive range, giving 0 for a
 * match and 1 for a miss instead of ordering two blocks.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class ActorNoRangeComparator implements Comparator {
  private final Integer startNo;
  private final Integer endNo;
  private final KNXApp.NXBClient client;
  ActorNoRangeComparator(KNXApp.NXBClient nxbClient, Integer start, Integer end) {
    this.client = nxbClient;
    this.startNo = start;
    this.endNo = end;
  }


  // Returns 0 for blocks whose actor number lies within [startNo, endNo], 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // Both bounds are inclusive: with startNo 10 and endNo 20, actors 10 and 20 give 0 and actor
    // 21 gives 1.
    return block.getActorNo().compareTo(this.startNo) >= 0 && block.getActorNo().compareTo(this.endNo) <= 0?0:1;
  }
}
