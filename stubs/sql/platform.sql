-- Stand-in schema of the Magma platform's user tables, in the platform database (MariaDB).
CREATE TABLE IF NOT EXISTS User (
  id INT AUTO_INCREMENT PRIMARY KEY,
  loginId VARCHAR(64) NOT NULL,
  firstName VARCHAR(64),
  lastName VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS UserLoginLogout (
  id INT AUTO_INCREMENT PRIMARY KEY,
  userId INT NOT NULL,
  loginTime DATETIME,
  logoutTime DATETIME
);
