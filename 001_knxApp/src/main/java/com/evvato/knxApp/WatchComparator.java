/*
 * Gives 0 when an actor control block is watched and 1 when it is not; the second argument is
 * never read.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class WatchComparator implements Comparator {
  private final KNXApp.NXBClient client;
  WatchComparator(KNXApp.NXBClient nxbClient) {
    this.client = nxbClient;
  }


  // Returns 0 for watched blocks, 1 otherwise.
  public int compare(Object first, Object second) {
    // The cast throws ClassCastException when first is not an ActorControlBlock.
    ActorControlBlock block = (ActorControlBlock)first;
    return block.isWatch() ? 0 : 1;
  }
}
