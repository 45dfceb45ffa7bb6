/*
 * Matches actor control blocks by main type, giving 0 for a match and 1 otherwise; only the first
 * argument is read.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class MainTypeComparator implements Comparator {
  private final KNXApp.NXBClient client;
  private final String type;
  MainTypeComparator(KNXApp.NXBClient nxbClient, String mainType) {
    this.client = nxbClient;
    this.type = mainType;
  }


  // Returns 0 for blocks of the given main type, 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // equals is called on the block's own type, so a block with a null main type throws here
    // instead of giving 1.
    return block.getMainType().equals(this.type) ? 0 : 1;
  }
}
