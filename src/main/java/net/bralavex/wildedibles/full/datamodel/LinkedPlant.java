/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package net.bralavex.wildedibles.full.datamodel;

public class LinkedPlant {

}
