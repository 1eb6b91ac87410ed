/*
 * An empty model class that declares no fields, constructors or methods.
 */
package com.solranex.model;

public class Home {
}
