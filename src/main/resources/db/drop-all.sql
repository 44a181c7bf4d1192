-- Run when the Spring context closes (SpringBeans.xml): empties the in-memory H2 database, so that the next start
-- in the same JVM creates it afresh from the schema and seed files.
DROP ALL OBJECTS;
