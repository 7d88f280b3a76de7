package com.dalravia.concentriccircles.antNestFrame.antNestInterface;

/**
 * Ant Nest Frame Data Interface
 */
public interface AntDataInterface {

}
