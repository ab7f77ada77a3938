package com.PriviVia;

public class ModelState {
}
