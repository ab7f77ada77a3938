/*
 * Declares no fields or methods, so instances carry only Object's members.
 */
package com.PriviVia;

public class ModelPlanSub {
}
