package com.PriviVia;

public class ModelDTHToll {
}
