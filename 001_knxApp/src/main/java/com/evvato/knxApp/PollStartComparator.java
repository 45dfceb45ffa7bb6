/*
 * Selects actor control blocks that are poll-start blocks inside an inclusive actor-number range,
 * giving 0 for a match and 1 otherwise.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class PollStartComparator implements Comparator {
  private final KNXApp.NXBClient client;
  private final int startNo;
  private final int endNo;
  PollStartComparator(KNXApp.NXBClient nxbClient, int start, int end) {
    this.client = nxbClient;
    this.startNo = start;
    this.endNo = end;
  }


  // Returns 0 for poll-start blocks whose actor number lies within [startNo, endNo], 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // intValue unboxes the actor number, so a null actor number throws here.
    int actorNo = block.getActorNo().intValue();
    // The range checks run first, so isPollstart is queried only inside the range; with range 5 to
    // 8, actor 4 gives 1 whatever its poll-start flag.
    return actorNo < this.startNo?1:(actorNo > this.endNo?1:(block.isPollstart()?0:1));
  }
}
