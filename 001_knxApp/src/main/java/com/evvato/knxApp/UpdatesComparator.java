/*
 * Gives 0 when an actor control block has at least one update and 1 when it has none.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class UpdatesComparator implements Comparator {
  private final KNXApp.NXBClient client;
  UpdatesComparator(KNXApp.NXBClient nxbClient) {
    this.client = nxbClient;
  }


  // Returns 0 for blocks that have updates, 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // Only hasNext is checked, so an empty update iterator gives 1 and no element is consumed.
    return block.updates().hasNext() ? 0 : 1;
  }
}
