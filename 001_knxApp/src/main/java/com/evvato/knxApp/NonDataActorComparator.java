/*
 * Marks actor control blocks carrying EIS5, time, date or flag data with 0 and all other blocks
 * with 1; only the first argument is read.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;

import java.util.Comparator;

class NonDataActorComparator implements Comparator {
  private final KNXApp.NXBClient client;
  NonDataActorComparator(KNXApp.NXBClient nxbClient) {
    this.client = nxbClient;
  }


  // Returns 0 for EIS5, time, date or flag blocks, 1 otherwise.
  public int compare(Object first, Object second) {
    ActorControlBlock block = (ActorControlBlock)first;
    // One true check is enough: a time block gives 0 even though isFlag is false.
    return !block.isEIS5() && !block.isTime() && !block.isDate() && !block.isFlag()?1:0;
  }
}
