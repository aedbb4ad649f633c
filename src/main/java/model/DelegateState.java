package model;

/** State object a ViewDelegate creates for its owner; holds nothing by default. */
public class DelegateState {
}
