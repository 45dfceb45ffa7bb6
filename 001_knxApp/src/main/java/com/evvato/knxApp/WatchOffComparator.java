/*
 * Gives 0 for watched actor control blocks and 1 for unwatched ones, the same test that
 * WatchComparator applies.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class WatchOffComparator implements Comparator {
  private final KNXApp.NXBClient client;
  WatchOffComparator(KNXApp.NXBClient nxbClient) {
    this.client = nxbClient;
  }


  // Returns 0 for watched blocks, 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // A true isWatch gives 0, so blocks that are not watched fall on the 1 side.
    return block.isWatch() ? 0 : 1;
  }
}
